/*
 * Indexes a fixed set of CA certificates by subject name and picks, for a given certificate, the
 * one named as its issuer whose key verifies its signature. Equality and hashing use only this
 * index.
 */
package security.trust

import java.security.cert.X509Certificate
import javax.security.auth.x500.X500Principal

class TrustedIssuers(vararg caCerts: X509Certificate) : IssuerFinder {

    /**
     * Several CAs may share a subject name, so each name maps to every candidate; duplicate
     * certificates collapse in the set.
     */
    @JvmField
    val issuerCerts: Map<X500Principal, Set<X509Certificate>> =
            caCerts
                    .groupBy { it.subjectX500Principal }
                    .mapValues { entry -> entry.value.toSet() }

    /** Returns the CA certificate named as [cert]'s issuer whose key verifies [cert]'s signature. */
    override fun findIssuer(cert: X509Certificate): X509Certificate? =
            issuerCerts[cert.issuerX500Principal]
                    ?.find { issuer ->
                        try {
                            cert.verify(issuer.publicKey)
                            true
                        } catch (e: Exception) {
                            // Any verification failure rejects only this candidate. If none
                            // verifies, find returns null.
                            false
                        }
                    }


    override fun equals(other: Any?): Boolean = other === this ||
            other is TrustedIssuers && other.issuerCerts == issuerCerts

    override fun hashCode(): Int = issuerCerts.hashCode()
}
