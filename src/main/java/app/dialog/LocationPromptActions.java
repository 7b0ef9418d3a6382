/*
 * Reacts to two streams for the location prompt, with kind choosing the branch. Kind 0 takes a
 * location fix at once when fine location is granted. Otherwise it shows the owner's
 * NotificationDialog unless a stored refusal flag is set. Any other kind fills that dialog's texts
 * and gives its two buttons PermissionClickListener instances of kinds 0 and 1. Both paths read
 * the owner's dialog and context afresh on each call, and both ignore the emitted value.
 */
package app.dialog;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.tencent.mmkv.MMKV;
import com.upnetdtunnel.pro.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import q8.ViewUtils;
import repository.StorageRepository;

/**
 * LocationFragment's collectors. Kind 0, on the app config: with the permission held one fix is taken;
 * else the prompt shows unless the user refused it before. Kind 1, on the texts: fills the prompt and
 * wires Allow (primary) and Deny (secondary).
 */
public final class LocationPromptActions extends Lambda implements Function1 {
    public final LocationFragment owner;
    public final int kind;

    public LocationPromptActions(LocationFragment owner, int kind) {
        super(1);
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        NotificationDialog dialog = owner.dialog;
        Context context = owner.getContext();
        // Fragment.getContext() is null while the fragment is detached. With no context or no
        // dialog, the emission is dropped.
        if (dialog == null || context == null) {
            return Unit.INSTANCE;
        }
        if (kind == 0) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
                owner.fetchLocation();
                return Unit.INSTANCE;
            }
            MMKV mmkv = (MMKV) ((StorageRepository) owner.preferences.getValue()).store.storage;
            // The refusal flag defaults to false when it was never stored. The isShowing check
            // keeps repeated emissions from showing the dialog a second time.
            if (!mmkv.decodeBool("PERMISSION_LOCATION_DENIED", false) && !dialog.isShowing()) {
                dialog.show();
            }
            return Unit.INSTANCE;
        }
        dialog.setTitle(context.getString(R.string.location_prompt_title));
        dialog.setMessage(context.getString(R.string.location_prompt_message));
        dialog.setButtonText(context.getString(R.string.location_prompt_allow));
        dialog.setButtonClickListener(new PermissionClickListener(owner, 0));
        dialog.binding.secondaryButton.setText(context.getString(R.string.location_prompt_deny));
        ViewUtils.setVisible(dialog.binding.secondaryButton, true);
        dialog.binding.secondaryButton.setOnClickListener(new PermissionClickListener(owner, 1));
        return Unit.INSTANCE;
    }
}
