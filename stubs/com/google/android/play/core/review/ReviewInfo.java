// Stand-in for the Play review library's review info.
package com.google.android.play.core.review;

public class ReviewInfo {
}
