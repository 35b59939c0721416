// Stand-in for the Crosswalk web runtime (not served here): the default handler of page dialogs and titles (android.webkit's).
package org.xwalk.core;

public class XWalkUIClient {
    public XWalkUIClient(XWalkView view) {
    }
}
