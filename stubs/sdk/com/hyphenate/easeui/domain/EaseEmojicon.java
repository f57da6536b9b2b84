// Replacement for the EaseUI kit's com.hyphenate.easeui.domain.EaseEmojicon (not served here). The code only
// names it as the parameter type of onBigExpressionClicked, which the input menus here never call.
package com.hyphenate.easeui.domain;

public class EaseEmojicon {
}
