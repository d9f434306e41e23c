package verticalVideo;

import standin.StandInResolver;

/**
 * Stand-in for the maker's vertical video resolver, a module this code does not hold: claims
 * "VERTICAL_VIDEO" and opens the vertical video screen it is given with the link.
 */
public class VerticalVideoResolver extends StandInResolver {

    public VerticalVideoResolver(Class activityClass) {
        super(activityClass, "VERTICAL_VIDEO");
    }
}
