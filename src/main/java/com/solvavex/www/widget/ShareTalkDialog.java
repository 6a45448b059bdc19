package com.solvavex.www.widget;

/**分享轻说
 */
public class ShareTalkDialog {
}
