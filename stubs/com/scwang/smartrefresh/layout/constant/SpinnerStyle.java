// Stand-in for SmartRefreshLayout's spinner styles (not served): the style a refresh footer
// reports.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate, FixedBehind
}
