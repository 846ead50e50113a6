package app.customtabs;

import android.os.IInterface;

/**
 * What CustomTabsService.registerCallback sends to the service, as its binder.
 */
public interface Callback extends IInterface {
}
