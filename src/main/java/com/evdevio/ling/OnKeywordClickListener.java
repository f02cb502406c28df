/*
 * KeywordAdapter calls it with the keyword of the tapped row.
 */
package com.evdevio.ling;

public interface OnKeywordClickListener {
    void onKeywordClick(String keyword);
}
