/*
 * A ViewModel with no state or behaviour beyond androidx's own.
 */
package app.hist;

import androidx.lifecycle.ViewModel;

public class HistViewModel extends ViewModel {
}
