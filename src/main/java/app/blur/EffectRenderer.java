/*
 * Contract for applying an effect to a render target with a context.
 */
package app.blur;

import android.content.Context;

import effect.Effect;

public interface EffectRenderer {
    void apply(BitmapTarget target, Effect effect, Context context);
}
