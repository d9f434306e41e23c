package verticalVideo;

import standin.StandInActivity;

/**
 * Stand-in for the maker's vertical video player for NFL apps, a module this code does not hold: a plain screen
 * showing what it was given.
 */
public class VerticalVideoActivity_Impl_nfl extends StandInActivity {
}
