/*
 * Declares a lookup from an X509 certificate to a nullable certificate.
 */
package security.trust

import java.security.cert.X509Certificate

interface IssuerFinder {
    fun findIssuer(cert: X509Certificate): X509Certificate?
}
