// Stand-in for the Crosswalk web runtime (not served here): the default handler of page loads, which keeps links inside the view.
package org.xwalk.core;

public class XWalkResourceClient {
    public XWalkResourceClient(XWalkView view) {
    }
}
