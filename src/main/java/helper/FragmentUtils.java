package helper;

import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

public class FragmentUtils {

    /**
     * Clears the screens' back stack: the manager's primary navigation fragment is the
     * NavHostFragment, whose NavController is popped back to the graph's start destination.
     */
    public static void clearBackStack(FragmentManager fragmentManager) {
        NavController navController =
                NavHostFragment.findNavController(fragmentManager.getPrimaryNavigationFragment());
        // false keeps the start destination itself on the stack; only the screens above it are
        // popped.
        navController.popBackStack(navController.getGraph().getStartDestination(), false);
    }
}
