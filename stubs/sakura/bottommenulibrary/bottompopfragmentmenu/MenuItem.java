// Stand-in for the sakura BottomMenu library (not served here): one text entry of a BottomMenuFragment.
package sakura.bottommenulibrary.bottompopfragmentmenu;

public class MenuItem {
    private final String text;

    public MenuItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
