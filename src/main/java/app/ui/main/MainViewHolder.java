/*
 * Looks up every widget of the main screen once from a root view and keeps each in a final field.
 * It then groups the widgets into lists so callers can style or wire many views in one loop.
 * Lookups use findViewById, which returns null for an id that is absent from the inflated layout,
 * so both the fields and the lists may hold nulls. The lists are built at the end of the
 * constructor from values already looked up, and nothing changes them afterwards.
 */
package app.ui.main;

import kotlin.collections.CollectionsKt;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;

import com.upnetdtunnel.pro.R;

import java.util.ArrayList;

public final class MainViewHolder {
    /**
     * The view every lookup searched. It is kept so callers can reach the whole layout.
     */
    public final View rootView;

    /**
     * Five cards in this order: VPN status, local IP, ping, CDN count and ads timer.
     * connectionCard is not in this list.
     */
    public final ArrayList cards;
    /**
     * Four containers: selected config, username, password and uuid.
     */
    public final ArrayList inputContainers;
    /**
     * Five buttons: update, log, page, menu and ads reward. vpnToggleButton is not in this list.
     */
    public final ArrayList actionButtons;
    /**
     * Seven texts, without vpnStatusText. The local IP, ping and CDN count texts also appear in
     * statusTexts.
     */
    public final ArrayList textViews;
    public final ArrayList inputs;
    public final ArrayList icons;
    /**
     * Local IP, ping, CDN count and VPN status texts, in that order.
     */
    public final ArrayList statusTexts;

    /**
     * Read-only list of up to ten views: the config container and the toggle button when they were
     * found, then the five action buttons and the three inputs as stored, nulls included.
     */
    public final java.util.List clickableViews;

    public MainViewHolder(@NonNull View root) {
        // Every findViewById below searches this root and its descendants.
        this.rootView = root;

        // Header
        backgroundImage = (ImageView) root.findViewById(R.id.backgroundImageView);
        appLogo = (ImageView) root.findViewById(R.id.appLogoImage);

        // Cards
        CardView[] cardViews = new CardView[5];
        localIpCard = (CardView) root.findViewById(R.id.localIpCard);
        pingCard = (CardView) root.findViewById(R.id.pingCard);
        cdnCountCard = (CardView) root.findViewById(R.id.cdnCountCard);
        connectionCard = (CardView) root.findViewById(R.id.connectionCard);
        // The VPN status card gets no field, so index 0 of cards is the only way to reach it.
        cardViews[0] = (CardView) root.findViewById(R.id.vpnStatusCard);
        cardViews[1] = localIpCard;
        cardViews[2] = pingCard;
        cardViews[3] = cdnCountCard;
        adsTimerCard = (CardView) root.findViewById(R.id.adsTimerCard);
        cardViews[4] = adsTimerCard;

        // Containers
        selectedConfigContainer = (LinearLayout) root.findViewById(R.id.selectedConfigContainer);
        usernameInputContainer = (LinearLayout) root.findViewById(R.id.usernameInputContainer);
        passwordInputContainer = (LinearLayout) root.findViewById(R.id.passwordInputContainer);
        uuidInputContainer = (LinearLayout) root.findViewById(R.id.uuidInputContainer);

        // Icons
        ImageView selectedConfigIcon = (ImageView) root.findViewById(R.id.selectedConfigIcon);
        ImageView selectedConfigChevronIcon = (ImageView) root.findViewById(R.id.selectedConfigChevronIcon);
        ImageView usernameFieldIcon = (ImageView) root.findViewById(R.id.usernameFieldIcon);
        ImageView passwordFieldIcon = (ImageView) root.findViewById(R.id.passwordFieldIcon);
        ImageView passwordVisibilityToggle = (ImageView) root.findViewById(R.id.passwordVisibilityToggle);
        ImageView uuidFieldIcon = (ImageView) root.findViewById(R.id.uuidFieldIcon);
        ImageView uuidVisibilityToggle = (ImageView) root.findViewById(R.id.uuidVisibilityToggle);

        // Action icons
        updateActionIcon = (ImageView) root.findViewById(R.id.updateActionIcon);
        // Only updateActionIcon gets a field. The other icons are held as locals and stay
        // reachable only through the icons list.
        ImageView logActionIcon = (ImageView) root.findViewById(R.id.logActionIcon);
        ImageView pageActionIcon = (ImageView) root.findViewById(R.id.pageActionIcon);
        ImageView menuActionIcon = (ImageView) root.findViewById(R.id.menuActionIcon);

        // TextViews
        selectedConfigNameText = (TextView) root.findViewById(R.id.selectedConfigNameText);
        selectedConfigModeText = (TextView) root.findViewById(R.id.selectedConfigModeText);
        localIpText = (TextView) root.findViewById(R.id.localIpText);
        pingText = (TextView) root.findViewById(R.id.pingText);
        cdnCountText = (TextView) root.findViewById(R.id.cdnCountText);
        vpnStatusText = (TextView) root.findViewById(R.id.vpnStatusText);
        adsTimerText = (TextView) root.findViewById(R.id.adsTimerText);
        adsRemainingText = (TextView) root.findViewById(R.id.adsRemainingText);

        // Inputs
        usernameInput = (EditText) root.findViewById(R.id.usernameInput);
        passwordInput = (EditText) root.findViewById(R.id.passwordInput);
        uuidInput = (EditText) root.findViewById(R.id.uuidInput);

        // Buttons
        vpnToggleButton = (AppCompatButton) root.findViewById(R.id.vpnToggleButton);
        updateActionButton = (LinearLayout) root.findViewById(R.id.updateActionButton);
        logActionButton = (LinearLayout) root.findViewById(R.id.logActionButton);
        pageActionButton = (LinearLayout) root.findViewById(R.id.pageActionButton);
        menuActionButton = (LinearLayout) root.findViewById(R.id.menuActionButton);
        adsRewardButton = (LinearLayout) root.findViewById(R.id.adsRewardButton);

        // Misc
        adsProgress = (ProgressBar) root.findViewById(R.id.adsProgress);
        // Kept as a plain View, so no cast is applied to this lookup.
        adBannerContainer = root.findViewById(R.id.adBannerContainer);

        // ── Computed Collections ──

        cards = CollectionsKt.arrayListOf(cardViews);

        // arrayListOf copies each array into a new mutable ArrayList, keeping element order and
        // any nulls.
        inputContainers = CollectionsKt.arrayListOf(new LinearLayout[] {
                selectedConfigContainer,
                usernameInputContainer,
                passwordInputContainer,
                uuidInputContainer
        });

        actionButtons = CollectionsKt.arrayListOf(new LinearLayout[] {
                updateActionButton, logActionButton, pageActionButton,
                menuActionButton, adsRewardButton
        });

        textViews = CollectionsKt.arrayListOf(new TextView[] {
                selectedConfigNameText, selectedConfigModeText,
                localIpText, pingText, cdnCountText,
                adsTimerText, adsRemainingText
        });

        inputs = CollectionsKt.arrayListOf(new EditText[] {
                usernameInput, passwordInput, uuidInput
        });

        // Eleven icons. updateActionIcon sits at index 7, after the seven field and toggle icons.
        icons = CollectionsKt.arrayListOf(new ImageView[] {
                selectedConfigIcon,
                selectedConfigChevronIcon,
                usernameFieldIcon,
                passwordFieldIcon,
                passwordVisibilityToggle,
                uuidFieldIcon,
                uuidVisibilityToggle,
                updateActionIcon,
                logActionIcon,
                pageActionIcon,
                menuActionIcon
        });

        statusTexts = CollectionsKt.arrayListOf(new TextView[] {
                localIpText, pingText, cdnCountText, vpnStatusText
        });

        // Only the two single views are null-checked before being added. addAll copies both groups
        // whole.
        java.util.List clickables = CollectionsKt.createListBuilder();
        if (selectedConfigContainer != null) clickables.add(selectedConfigContainer);
        if (vpnToggleButton != null) clickables.add(vpnToggleButton);
        clickables.addAll(actionButtons);
        clickables.addAll(inputs);
        // build turns the builder into a read-only List, so callers cannot add to clickableViews.
        clickableViews = CollectionsKt.build(clickables);
    }

    // Header
    public final ImageView backgroundImage;
    public final ImageView appLogo;
    // Cards
    public final CardView localIpCard;
    public final CardView pingCard;
    public final CardView cdnCountCard;
    /**
     * Looked up and stored, but left out of cards and of clickableViews.
     */
    public final CardView connectionCard;
    public final CardView adsTimerCard;
    // Containers
    public final LinearLayout selectedConfigContainer;
    public final LinearLayout usernameInputContainer;
    public final LinearLayout passwordInputContainer;
    public final LinearLayout uuidInputContainer;
    // Action icons
    public final ImageView updateActionIcon;
    // TextViews
    public final TextView selectedConfigNameText;
    public final TextView selectedConfigModeText;
    public final TextView localIpText;
    public final TextView pingText;
    public final TextView cdnCountText;
    public final TextView vpnStatusText;
    public final TextView adsTimerText;
    public final TextView adsRemainingText;
    // Inputs
    public final EditText usernameInput;
    public final EditText passwordInput;
    public final EditText uuidInput;
    // Buttons
    public final AppCompatButton vpnToggleButton;
    public final LinearLayout updateActionButton;
    public final LinearLayout logActionButton;
    public final LinearLayout pageActionButton;
    public final LinearLayout menuActionButton;
    public final LinearLayout adsRewardButton;
    // Misc
    public final ProgressBar adsProgress;
    public final View adBannerContainer;
}
