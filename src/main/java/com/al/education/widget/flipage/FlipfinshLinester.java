package com.al.education.widget.flipage;

/**
 * Page-turn callbacks of PageFlipView.
 */
public interface FlipfinshLinester {

    /**
     * A turn has ended on a new spread.
     *
     * @param postion index of the spread's left page (0, 2, 4 ...)
     */
    void flipfinsh(int postion);

    /**
     * A page has started to turn.
     */
    void fliping();
}
