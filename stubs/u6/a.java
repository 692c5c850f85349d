// Stand-in for the app store library's task failure listener (Play Core, not rebuilt).
package u6;

public interface a {
    void onFailure(Exception e);
}
