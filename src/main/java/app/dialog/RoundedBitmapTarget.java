package app.dialog;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * onLoadCleared() shows a drawable as given. onResourceReady() draws the loaded bitmap with rounded corners into a new
 * bitmap.
 */
public final class RoundedBitmapTarget
    extends com.bumptech.glide.request.target.CustomTarget<Bitmap> {
    public final ImageView          imageView;
    public final NotificationDialog dialog;

    public RoundedBitmapTarget(
        ImageView imageView, NotificationDialog dialog
    ) {
        super();
        this.imageView = imageView;
        this.dialog    = dialog;
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }

    @Override
    public final void onResourceReady(Bitmap object, com.bumptech.glide.request.transition.Transition transition) {
        Bitmap resource = ((Bitmap) object);
        dialog.getClass();
        // A separate ARGB_8888 bitmap of the same size keeps the cut corners transparent.
        Bitmap output = Bitmap.createBitmap(
            resource.getWidth(),
            resource.getHeight(),
            Bitmap.Config.ARGB_8888
        );
        Canvas canvas = new Canvas(output);
        Paint  paint  = new Paint();
        paint.setAntiAlias(true);
        // CLAMP with a rect equal to the source size maps the pixels one to one. For example, a
        // 300x200 source gives a 300x200 output.
        paint.setShader(
            new BitmapShader(
                resource, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP
            )
        );
        // The radius is a fixed 45 px whatever the bitmap size. For example, a 90x90 bitmap comes
        // out as a full circle.
        canvas.drawRoundRect(
            (float)0,
            (float)0,
            (float) resource.getWidth(),
            (float) resource.getHeight(),
            45.0F,
            45.0F,
            paint
        );
        imageView.setImageBitmap(output);
    }
}
