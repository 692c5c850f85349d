// Stand-in for the app store library's review info (Play Core, not rebuilt).
package com.google.android.play.core.review;

public abstract class ReviewInfo {
}
