/*
 * Loads the system CA certificates from a fixed directory into a set of TrustAnchors held by one
 * shared instance. loadCertificates must run first: until it does, getTrustAnchors gives an empty
 * set and getCertificateFactory gives null. Loading is synchronized and guarded by the static
 * initialized flag, so a finished pass is not repeated. When $ipChange is set, each method hands
 * the call to it instead.
 */
package org.android.spdy;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class SystemCaStore {

    public static transient volatile IpChange $ipChange;
    private static SystemCaStore instance = new SystemCaStore();
    private static String CERT_DIR = "/system/etc/security/cacerts/";
    private Set<TrustAnchor> trustAnchors = null;
    private CertificateFactory certificateFactory = null;
    /**
     * The flag is set only on the last line of a pass, so if anything is thrown before that, it
     * stays false and a later call loads again.
     */
    public volatile static boolean initialized = false;

    private SystemCaStore() {
        trustAnchors = new HashSet<TrustAnchor>();
    }

    public synchronized void loadCertificates(){
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("b.()V", new Object[]{this});
        } else if (!initialized) {
            try {
                certificateFactory = CertificateFactory.getInstance("X.509");
            } catch (CertificateException e) {
                e.printStackTrace();
            }
            Collection<? extends Certificate> certificates = null;
            FileInputStream inputStream = null;
            File cert_dir = new File(CERT_DIR) ;
            File files[] = cert_dir.listFiles() ;
            // Each regular file is parsed and subdirectories are skipped.
            for (File f : files) {
                if (!f.isDirectory()) {
                    try {
                        inputStream = new FileInputStream(f);
                        // One file may hold several certificates, and each becomes its own
                        // TrustAnchor with no name constraints.
                        certificates = certificateFactory
                                .generateCertificates(inputStream);
                        for (Certificate cetC : certificates) {
                            trustAnchors.add(new TrustAnchor(
                                    (X509Certificate) cetC, null));
                        }
                    }catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (CertificateException e) {
                        e.printStackTrace();
                    }finally {
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
            initialized = true ;
        }
    }

    public static SystemCaStore getInstance(){
        IpChange change = $ipChange;
        return change != null ? (SystemCaStore) change.ipc$dispatch("a.()Lorg/android/spdy/a;", new Object[0]) : instance ;
    }
    public Set<TrustAnchor> getTrustAnchors() {
         IpChange change = $ipChange;
         // Returns the live set rather than a copy, so callers see and share any later additions.
         return change != null ? (Set<TrustAnchor>) change.ipc$dispatch("c.()Ljava/util/Set;", new Object[]{this}) : trustAnchors;
    }


    public CertificateFactory getCertificateFactory() {
        IpChange change = $ipChange;
        return change != null
                ? (CertificateFactory) change.ipc$dispatch("d.()Ljava/security/cert/CertificateFactory;",
                new Object[]{this}) : certificateFactory;
    }
}
