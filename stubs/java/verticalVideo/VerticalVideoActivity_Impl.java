package verticalVideo;

import standin.StandInActivity;

/**
 * Stand-in for the maker's vertical video player, a module this code does not hold: a plain screen
 * showing what it was given.
 */
public class VerticalVideoActivity_Impl extends StandInActivity {
}
