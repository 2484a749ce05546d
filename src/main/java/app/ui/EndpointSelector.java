/*
 * Task that copies the validator's selected entry into Config's ip and port, then revalidates the
 * form and stores the selected index under a fixed key.
 */
package app.ui;

import app.game2.Config;

final class EndpointSelector implements Task {
    private FormValidator validator;

    EndpointSelector(FormValidator validator) {
        this.validator = validator;
    }

    @Override
    public final void run() {
        // Does nothing when the label list is null or empty, leaving Config untouched.
        if (Walker.labels == null || Walker.labels.length == 0) {
            return;
        }
        // The same selected index reads both titles and codes.
        Config.ip = Walker.titles[validator.selectedIndex];
        Config.port = Walker.codes[validator.selectedIndex];
        StringBuffer message = new StringBuffer("[lb] IP= ");
        message.append(Config.ip);
        message.append(" PORT= ");
        message.append(Config.port);
        validator.validate();
        GeoMath.saveByte( "mcntn_data" , validator.selectedIndex);
    }
}
