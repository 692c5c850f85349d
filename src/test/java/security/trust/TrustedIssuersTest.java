/*
 * Checks TrustedIssuers with certificates made on the fly: version 1 certificates with 256-bit EC
 * keys, signed by a chosen key pair so the issuer name and the signing key can vary separately.
 * One test has two CAs sharing a name and expects findIssuer to return the one whose key verifies
 * the signature, and null for an unknown key or name. The other checks that equality and hashCode
 * depend only on which CAs are present, not on their order or repeats.
 */
package security.trust;

import static org.junit.Assert.*;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.cert.X509Certificate;
import java.util.Date;

import javax.security.auth.x500.X500Principal;

import org.bouncycastle.x509.X509V1CertificateGenerator;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.Host;

@RunWith(RobolectricTestRunner.class)
public class TrustedIssuersTest {
    /**
     * Static, so every certificate made in a run gets a distinct serial; it is never reset between
     * tests.
     */
    private static long serial = 1;

    @After
    public void tearDown() {
        Host.reset();
    }

    @Test
    public void findsTheSameNamedCaWhoseKeyVerifies() throws Exception {
        KeyPair first = keys(), second = keys(), other = keys(), rogue = keys(), leaf = keys();
        X509Certificate caFirst = cert("CN=CA A", "CN=CA A", first, first);
        X509Certificate caSecond = cert("CN=CA A", "CN=CA A", second, second);
        TrustedIssuers trusted = new TrustedIssuers(caFirst, caSecond, cert("CN=CA B", "CN=CA B", other, other));

        // Both CA A certificates match by name; only the signing key separates caSecond from
        // caFirst.
        assertSame(caSecond, trusted.findIssuer(cert("CN=leaf", "CN=CA A", leaf, second)));
        assertSame(caFirst, trusted.findIssuer(cert("CN=leaf", "CN=CA A", leaf, first)));
        // The name matches but no trusted key verifies the signature, so there is no issuer.
        assertNull(trusted.findIssuer(cert("CN=leaf", "CN=CA A", leaf, rogue)));
        // Signed with CA B's key but naming CA C, so no name matches.
        assertNull(trusted.findIssuer(cert("CN=leaf", "CN=CA C", leaf, other)));
    }

    @Test
    public void equalityIgnoresOrderAndDuplicates() throws Exception {
        KeyPair a = keys(), b = keys();
        X509Certificate caA = cert("CN=A", "CN=A", a, a), caB = cert("CN=B", "CN=B", b, b);
        TrustedIssuers trusted = new TrustedIssuers(caA, caB);

        assertEquals(trusted, new TrustedIssuers(caB, caA, caB));
        assertEquals(trusted.hashCode(), new TrustedIssuers(caB, caA, caB).hashCode());
        // A subset of the CAs is not equal.
        assertNotEquals(trusted, new TrustedIssuers(caA));
    }

    private static KeyPair keys() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(256);
        return generator.generateKeyPair();
    }

    @SuppressWarnings("deprecation")
    private static X509Certificate cert(String subject, String issuer, KeyPair keys, KeyPair signer) throws Exception {
        X509V1CertificateGenerator generator = new X509V1CertificateGenerator();
        generator.setSerialNumber(BigInteger.valueOf(serial++));
        generator.setIssuerDN(new X500Principal(issuer));
        generator.setSubjectDN(new X500Principal(subject));
        generator.setNotBefore(new Date(0));
        // Validity spans from the epoch to 4e12 ms after it, wide enough that dates never decide a
        // result here.
        generator.setNotAfter(new Date(4_000_000_000_000L));
        generator.setPublicKey(keys.getPublic());
        generator.setSignatureAlgorithm("SHA256withECDSA");
        // The signer's private key signs while keys supplies the subject's public key; self-signed
        // CAs pass the same pair twice.
        return generator.generate(signer.getPrivate());
    }
}
