package com.al.education.widget;

import com.al.education.base.BaseMvpActivity;

/**
 * The star rule page: the same web dialog as SjRuleDialog, opened on the rule link of the star
 * info.
 */
public class RuleDialog extends SjRuleDialog {

    public RuleDialog(BaseMvpActivity activity, String url) {
        super(activity, url);
    }
}
