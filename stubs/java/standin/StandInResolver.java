package standin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;

/**
 * Base of the stand-in URL resolvers for the maker's modules this code does not hold: claims the
 * module's feature names and opens {@link StandInActivity} (or the given screen) with the link.
 */
public class StandInResolver extends AbstractYcUrlResolver {

    private final String[] mFeatures;
    private final Class<?> mScreen;

    protected StandInResolver(Class<?> screen, String... features) {
        mScreen = screen;
        mFeatures = features;
    }

    @Override
    public String[] getFeatures() {
        return mFeatures;
    }

    @Override
    public Intent resolve(YCUrl ycUrl, Context context) {
        return new Intent(context, mScreen)
                .setData(Uri.parse(ycUrl.toString()))
                .putExtra("resolver", getClass().getSimpleName());
    }
}
