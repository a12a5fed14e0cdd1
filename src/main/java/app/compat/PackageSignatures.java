/*
 * Implements v_2's c hook by returning the signing signatures that PackageManager reports for the
 * named package with GET_SIGNATURES.
 */
package app.compat;

import android.content.pm.PackageManager;
import android.content.pm.Signature;

import androidx.room.v_2;

public final class PackageSignatures extends v_2 {
    public PackageSignatures(int maxSize) {
        super(maxSize);
    }

    @Override
    public final Signature[] c(PackageManager packageManager, String packageName) throws PackageManager.NameNotFoundException {
        // PackageManager throws NameNotFoundException for a package that is not installed.
        return packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
    }
}
