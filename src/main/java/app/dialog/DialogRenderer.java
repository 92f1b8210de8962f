package app.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bravalia.playerafasti.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayout;
import com.tallatro.Background;
import com.tallatro.Dialog;
import com.tallatro.Item;
import com.tallatro.Margin;
import com.tallatro.Shadow;

import java.util.List;

/**
 * Builds a config Dialog as views: a card (colour, shadow, height, position) holding an optional
 * background image, a column of items and an optional close button.
 */
public final class DialogRenderer {

    /**
     * context and dialog become null on release, which is how render knows to stop.
     */
    private Context context;
    private Dialog dialog;
    private DialogListener listener;

    /**
     * Kept only so that release can take the card back out of the root.
     */
    private FrameLayout root;
    private CardView card;

    public DialogRenderer(Context context, Dialog dialog, DialogListener listener) {
        this.context = context;
        this.dialog = dialog;
        this.listener = listener;
    }

    /**
     * Adds the card to the root; does nothing after release.
     */
    public void render(FrameLayout root) {
        if (context == null || dialog == null) {
            return;
        }
        this.root = root;
        Background background = dialog.getBackground();
        // Read once, because it sets both the items' margin and the close button's margin.
        Integer padding = background == null ? null : background.getPadding();

        card = new CardView(context);
        // Full width; a null height lets the card wrap its content.
        Integer height = dialog.getHeight();
        // The config height is in dp, but layout params are in pixels, so it is converted.
        FrameLayout.LayoutParams cardParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                height == null ? ViewGroup.LayoutParams.WRAP_CONTENT : BindingAdapters.dpToPx(height));
        // position ("left", "center", "right") picks the card's gravity in the root.
        BindingAdapters.applyLayoutGravity(cardParams, dialog.getPosition());
        if (background != null) {
            BindingAdapters.applyCardColor(card, background.getColor());
        }
        // The dialog has no shadow of its own: the card takes the first item shadow there is.
        BindingAdapters.applyCardShadow(card, firstShadow(dialog.getItems()));

        if (background != null && background.getImage() != null) {
            // The background image fills the whole card, under the items.
            ImageView imageView = new ImageView(context);
            // CENTER_CROP fills the card without distortion, and the edges that overflow are cut
            // off.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            card.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            BindingAdapters.loadImage(imageView, background.getImage());
        }

        FlexboxLayout flex = new FlexboxLayout(context);
        flex.setFlexDirection(FlexDirection.COLUMN);
        // Given a height, the column fills the card, so that its items are fitted into it.
        FrameLayout.LayoutParams flexParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                height == null ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT);
        // The background padding insets the items from every edge of the card.
        BindingAdapters.applyUniformMargin(flexParams, padding);
        card.addView(flex, flexParams);
        // Items are added in the config's order after the column is in the card. Items that get no
        // view are skipped.
        addItems(flex, dialog.getItems());

        Integer closeButton = dialog.getClose_button();
        // A null or zero close_button means no close button, and any positive value adds one.
        if (closeButton != null && closeButton > 0) {
            addCloseButton(padding);
        }

        // The card joins the root only once it is fully built, using the params chosen above.
        root.addView(card, cardParams);
    }

    /**
     * Removes the card from the root and drops every reference, the listener included.
     */
    public void release() {
        // This also works when render never ran or returned early, since root or card is then
        // null.
        if (root != null && card != null) {
            root.removeView(card);
        }
        root = null;
        card = null;
        // With no listener, a click on a view that is still held elsewhere reaches no one.
        listener = null;
        dialog = null;
        context = null;
    }

    private void addItems(FlexboxLayout flex, List<Item> items) {
        if (items == null) {
            return;
        }
        for (Item item : items) {
            View view = createItemView(item);
            // A null item, or an item of any other type, adds nothing.
            if (view == null) {
                continue;
            }
            // Each item spans the column's width and is as tall as its content.
            FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Only an image shrinks when the items are taller than the card; text and buttons keep their size.
            lp.setFlexShrink(view instanceof ImageView ? 1f : 0f);
            BindingAdapters.applyFlexMargin(lp, item.getMargin());
            flex.addView(view, lp);
        }
    }

    /**
     * One view per item type: "text", "image" or "button"; any other type gets no view.
     */
    private View createItemView(Item item) {
        String type = item == null ? null : item.getType();
        if ("text".equals(type)) {
            TextView textView = new TextView(context);
            bindText(textView, item);
            return textView;
        } else if ("image".equals(type)) {
            ImageView imageView = new ImageView(context);
            // Shown at the size it comes in, or smaller where it has to fit: never blown up.
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // An image's text, stripped of markup, is its spoken label.
            if (item.getText() != null) {
                imageView.setContentDescription(BindingAdapters.fromHtml(item.getText()));
            }
            if (item.getUrl() != null) {
                // Loaded at its own size: Glide would otherwise size a wrap-content view's image to its placeholder.
                Glide.with(imageView).load(item.getUrl()).override(Target.SIZE_ORIGINAL).placeholder(R.drawable.pixel).into(imageView);
            }
            return imageView;
        } else if ("button".equals(type)) {
            Button button = new Button(context);
            // Shows the text as written; all caps would also drop the html styling.
            button.setAllCaps(false);
            bindText(button, item);
            // The click goes through onItemClick, which does nothing once release has run.
            button.setOnClickListener(v -> onItemClick(item));
            return button;
        }
        return null;
    }

    /**
     * Text, font, alignment, text shadow and background shared by text and button items.
     */
    private void bindText(TextView textView, Item item) {
        BindingAdapters.setHtmlText(textView, item.getText());
        BindingAdapters.applyTextStyle(textView, item.getFont());
        BindingAdapters.applyTextGravity(textView, item.getAlignment());
        Shadow shadow = item.getShadow();
        if (shadow != null) {
            // blur, x and y as given (like the card's spread), a bad colour gives black.
            textView.setShadowLayer(BindingAdapters.toFloatValue(shadow.getBlur()), BindingAdapters.toFloatValue(shadow.getX()),
                    BindingAdapters.toFloatValue(shadow.getY()), BindingAdapters.parseColor(shadow.getColor()));
        }
        if (item.getBackground() != null) {
            BindingAdapters.applyBackgroundColor(textView, item.getBackground());
        }
    }

    private void addCloseButton(Integer padding) {
        Button close = new Button(context);
        close.setText("\u00D7");
        close.setContentDescription(context.getString(R.string.close));
        // Both minimums are reset, otherwise Button's default minimum width makes the close button
        // wide. setMinWidth is the TextView setting, and setMinimumWidth is the View one.
        close.setMinWidth(0);
        close.setMinimumWidth(0);
        close.setOnClickListener(v -> onCloseClick());
        // Top end corner: top-right in left-to-right layouts, top-left in right-to-left ones.
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        // Kept off the card's top and side edges by the background padding, like the items.
        BindingAdapters.applyLayoutMargin(closeParams, edgeMargin(padding));
        // Added last, so it lies over the items.
        card.addView(close, closeParams);
    }

    /**
     * A Margin of the given dp on the top, left and right sides (left too, for right-to-left).
     */
    private static Margin edgeMargin(Integer padding) {
        Margin margin = new Margin();
        // A null padding leaves these sides null. The bottom is never set.
        margin.setTop(padding);
        margin.setLeft(padding);
        margin.setRight(padding);
        return margin;
    }

    /**
     * A null list or null items give no shadow, and the card then gets null.
     */
    private static Shadow firstShadow(List<Item> items) {
        if (items == null) {
            return null;
        }
        for (Item item : items) {
            if (item != null && item.getShadow() != null) {
                return item.getShadow();
            }
        }
        return null;
    }

    private void onItemClick(Item item) {
        if (listener != null && dialog != null) {
            // The item's action and the dialog's gp are passed on as they are, even when the
            // action is null.
            listener.onAction(item.getAction(), dialog.getGp());
        }
    }

    private void onCloseClick() {
        if (listener != null) {
            listener.onClose();
        }
    }
}
