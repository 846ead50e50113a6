package helper;

import androidx.fragment.app.FragmentManager;

public class FragmentUtils {

    /**
     * Pops every entry of the manager's back stack.
     */
    public static void clearBackStack(FragmentManager fragmentManager) {
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
}
