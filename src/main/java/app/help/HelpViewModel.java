/*
 * A ViewModel with no state or behaviour beyond androidx's own.
 */
package app.help;

import androidx.lifecycle.ViewModel;

public class HelpViewModel extends ViewModel {
}
