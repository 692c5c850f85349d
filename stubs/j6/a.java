// Stand-in for the app store library's app update info (Play Core, not rebuilt).
package j6;

public abstract class a {
}
