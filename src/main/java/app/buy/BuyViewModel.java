/*
 * A ViewModel with no state or behaviour beyond androidx's own.
 */
package app.buy;

import androidx.lifecycle.ViewModel;

public class BuyViewModel extends ViewModel {
}
