/*
 * Tests CustomTabsService.Stub.asInterface both ways. Given a plain Binder, it returns a proxy
 * whose warmUp and registerCallback calls are written into Parcels and handled by
 * RemoteService.onTransact, so return values and an exception both travel back through the reply.
 * Given a Stub that has attached itself under the descriptor, it returns that same object, and
 * given null it returns null.
 */
package app.customtabs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomTabsServiceTest {

    /**
     * Must equal the token the proxy writes, or enforceInterface below rejects the call.
     */
    private static final String DESCRIPTOR = "android.support.customtabs.ICustomTabsService";

    /** The service's side: answers warmUp for flags 7 and registerCallback for a binder. */
    private static class RemoteService extends Binder {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // Parcel.enforceInterface throws SecurityException when the token read from the Parcel
            // differs from DESCRIPTOR.
            data.enforceInterface(DESCRIPTOR);
            // The proxy sends warmUp as code 2, which is why warmUp(7) here returns true.
            if (code == 2) {
                long warmUpFlags = data.readLong();
                if (warmUpFlags < 0) {
                    // The proxy reads this back and rethrows it, so warmUp(-1) throws
                    // IllegalArgumentException in the caller.
                    reply.writeException(new IllegalArgumentException("negative flags"));
                    return true;
                }
                reply.writeNoException();
                // Only 7 answers 1: warmUp(7) is true and warmUp(8) false.
                reply.writeInt(warmUpFlags == 7 ? 1 : 0);
                return true;
            }
            if (code == 3) {
                // A null callback reaches here as a null binder, which gives 0 and so false.
                IBinder callback = data.readStrongBinder();
                reply.writeNoException();
                reply.writeInt(callback != null ? 1 : 0);
                return true;
            }
            // An unknown code is not handled, and the transaction reports failure.
            return false;
        }
    }

    @Test
    public void proxyCallsTheServiceOverItsBinder() throws Exception {
        // RemoteService has no local interface attached, so asInterface wraps it in a proxy.
        CustomTabsService service = CustomTabsService.Stub.asInterface(new RemoteService());
        assertTrue(service.warmUp(7));
        assertFalse(service.warmUp(8));
        assertThrows(IllegalArgumentException.class, () -> service.warmUp(-1));

        Binder callbackBinder = new Binder();
        // Callback's only method is IInterface.asBinder, so a lambda returning the binder is
        // enough.
        assertTrue(service.registerCallback(() -> callbackBinder));
        assertFalse(service.registerCallback(null));
    }

    @Test
    public void aLocalServiceIsUsedDirectly() {
        assertNull(CustomTabsService.Stub.asInterface(null));

        CustomTabsService.Stub local = new CustomTabsService.Stub() {
            @Override
            public boolean registerCallback(Callback callback) {
                return true;
            }

            @Override
            public boolean warmUp(long flags) {
                return true;
            }

            @Override
            public IBinder asBinder() {
                return this;
            }
        };
        // With the Stub attached under DESCRIPTOR, queryLocalInterface finds it, and asInterface
        // returns the object itself instead of a proxy.
        local.attachInterface(local, DESCRIPTOR);
        assertSame(local, CustomTabsService.Stub.asInterface(local));
    }
}
