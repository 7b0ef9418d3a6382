/*
 * Keeps the config notice dialog in step with three sources. The selected config fills the dialog
 * and shows it, a text refresh does the same for the current selection, and the VPN status
 * switches between a loading view and the content.
 */
package app.dialog;

import android.text.Html;

import app.model.Config;
import model.VpnStatus;
import app.viewmodel.ConfigViewModel;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * ConfigNoticeDialogFragment's observers. Kind 1, on the selected config: a config with a description shows it
 * (name as title, description as HTML with links). Kind 0, on the texts: the selected config shows anew.
 * Kind 2, on the VPN status: while connecting the dialog shows its progress.
 */
public final class ConfigNoticeActions extends Lambda implements Function1 {
    public final ConfigNoticeDialogFragment owner;
    public final int kind;

    public ConfigNoticeActions(ConfigNoticeDialogFragment owner, int kind) {
        super(1);
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        NotificationDialog dialog = owner.dialog;
        if (dialog == null) {
            return Unit.INSTANCE;
        }
        if (kind == 2) {
            // Only a VpnStatus named exactly "CONNECTING" shows loading; null, any other type and
            // any other status return to the content.
            if (value instanceof VpnStatus && "CONNECTING".equals(((VpnStatus) value).statusName)) {
                dialog.showLoading();
            } else {
                dialog.showContent();
            }
            return Unit.INSTANCE;
        }
        // Kind 0 ignores its value and reads the selected config again, so a text refresh redraws
        // the current notice.
        Object selected = kind == 0
            ? ((ConfigViewModel) ((Lazy) owner.configViewModel).getValue()).selectedConfig.getValue() : value;
        // A null or whitespace-only description, such as "  ", returns early and leaves the dialog
        // as it was, neither hidden nor changed.
        if (!(selected instanceof Config) || ((Config) selected).description == null
                || ((Config) selected).description.trim().isEmpty()) {
            return Unit.INSTANCE;
        }
        Config config = (Config) selected;
        dialog.setTitle(config.name);
        dialog.setMessage(Html.fromHtml(config.description, Html.FROM_HTML_MODE_LEGACY));
        dialog.show();
        return Unit.INSTANCE;
    }
}
