package butterknife;

import android.view.View;

/**
 * Click binding without annotations: runs the action when the view with the id is clicked.
 */
public class ButterKnife2
{
    public static void OnClick(View root, int viewId, final Runnable action)
    {
        View view = root.findViewById(viewId);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    action.run();
                }
            });
        }
    }
}
