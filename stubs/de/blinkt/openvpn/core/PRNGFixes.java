/* A small replacement of the outside VPN library's PRNG fix, written from this project's callers.
 * The fix only matters on Android 4.1-4.3 (API 16-18), whose OpenSSL PRNG and default SecureRandom
 * were poorly seeded: there it seeds OpenSSL and puts a /dev/urandom SecureRandom first.
 * On any other version apply() does nothing. */
package de.blinkt.openvpn.core;

import android.os.Build;
import android.os.Process;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.Provider;
import java.security.SecureRandomSpi;
import java.security.Security;

public final class PRNGFixes {
    private static final File URANDOM = new File("/dev/urandom");

    private PRNGFixes() {
    }

    public static void apply() {
        if (Build.VERSION.SDK_INT < 16 || Build.VERSION.SDK_INT > 18) {
            return;
        }
        try {
            Class<?> nativeCrypto = Class.forName("org.apache.harmony.xnet.provider.jsse.NativeCrypto");
            nativeCrypto.getMethod("RAND_seed", byte[].class).invoke(null, (Object) seed());
            // The count of bytes loaded is not checked, while Google's PRNGFixes throws unless all
            // 1024 were read.
            nativeCrypto.getMethod("RAND_load_file", String.class, long.class).invoke(null, URANDOM.getPath(), 1024L);
        } catch (Exception e) {
            throw new SecurityException("Failed to seed OpenSSL PRNG", e);
        }
        Provider[] providers = Security.getProviders("SecureRandom.SHA1PRNG");
        if (providers == null || providers.length == 0 || !(providers[0] instanceof UrandomProvider)) {
            // No check follows that a new SecureRandom now uses this provider, a check Google's
            // PRNGFixes makes.
            Security.insertProviderAt(new UrandomProvider(), 1);
        }
    }

    private static byte[] seed() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeLong(System.currentTimeMillis());
        out.writeLong(System.nanoTime());
        out.writeInt(Process.myPid());
        out.writeInt(Process.myUid());
        out.writeUTF(Build.FINGERPRINT == null ? "" : Build.FINGERPRINT);
        out.close();
        return bytes.toByteArray();
    }

    public static final class UrandomProvider extends Provider {
        @SuppressWarnings("deprecation")
        public UrandomProvider() {
            super("LinuxPRNG", 1.0, "/dev/urandom SecureRandom");
            put("SecureRandom.SHA1PRNG", UrandomSpi.class.getName());
            put("SecureRandom.SHA1PRNG ImplementedIn", "Software");
        }
    }

    public static final class UrandomSpi extends SecureRandomSpi {
        @Override
        protected void engineSetSeed(byte[] seed) {
            try (FileOutputStream out = new FileOutputStream(URANDOM)) {
                out.write(seed);
            } catch (IOException ignored) {
            }
        }

        @Override
        protected void engineNextBytes(byte[] bytes) {
            try (DataInputStream in = new DataInputStream(new FileInputStream(URANDOM))) {
                in.readFully(bytes);
            } catch (IOException e) {
                throw new SecurityException("Failed to read " + URANDOM, e);
            }
        }

        @Override
        protected byte[] engineGenerateSeed(int numBytes) {
            byte[] seed = new byte[numBytes];
            engineNextBytes(seed);
            return seed;
        }
    }
}
