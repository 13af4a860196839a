/*
 * Singleton that collects trust anchors from the system CA certificate directory. loadCertificates
 * creates an X.509 CertificateFactory, parses every certificate from each regular file in that
 * directory into the shared trustAnchors set, then marks loading done so later calls return at
 * once. getTrustAnchors and getCertificateFactory hand out those same objects, so they hold
 * content only after a load has run. When a hook is installed in $ipChange, each method forwards
 * its call to it instead.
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
import java.util.HashSet;
import java.util.Set;

/**
 * 加载证书类,全局SSL证书的存储和管理
 */
public class TrustAnchorLoader {

    public static transient volatile IpChange $ipChange;
    /**
     * Static and volatile so the done state is seen across threads; it is set only at the end of a
     * load.
     */
    public static volatile boolean loaded;
    private static TrustAnchorLoader instance = new TrustAnchorLoader();
    private static String certDir = "/system/etc/security/cacerts/";
    private Set<TrustAnchor> trustAnchors = null;
    private CertificateFactory certificateFactory = null;

    public static TrustAnchorLoader getInstance() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (TrustAnchorLoader) change.ipc$dispatch("a.()Lorg/android/spdy/b;", new Object[0]);
        }
        return instance;
    }

    /**
     * Synchronized, and the flag is checked under the lock, so concurrent callers trigger a single
     * load.
     */
    public synchronized void loadCertificates() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        if (loaded) {
            return;
        }

        try {
            this.certificateFactory = CertificateFactory.getInstance("X.509");
        } catch (CertificateException e) {
            e.printStackTrace();
        }
        File certDirFile = new File(certDir);
        File[] certFiles = certDirFile.listFiles();
        // Subdirectories are skipped; a file that cannot be opened or parsed is logged and
        // skipped, while anchors from other files are kept.
        for (File file : certFiles) {
            if (!file.isDirectory()) {
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(file);
                    for (Certificate cert : this.certificateFactory.generateCertificates(fis)) {
                        // Each certificate becomes an anchor with no name constraints.
                        trustAnchors.add(new TrustAnchor((X509Certificate)cert, null));
                    }
                } catch (FileNotFoundException ex) {
                    ex.printStackTrace();
                } catch (CertificateException ex) {
                    ex.printStackTrace();
                } finally {
                    // Closing in finally releases the stream whether parsing succeeded or failed.
                    try {
                        if (fis != null)
                            fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }

        }
        loaded = true;
    }

    private TrustAnchorLoader() {
        trustAnchors = new HashSet<TrustAnchor>();
    }

    @SuppressWarnings("unchecked")
    public Set<TrustAnchor> getTrustAnchors() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Set<TrustAnchor>) change.ipc$dispatch("c.()Ljava/util/Set;", new Object[]{this});
        }
        // Returns the live set itself, so changes made by callers affect later readers.
        return trustAnchors;
    }

    public CertificateFactory getCertificateFactory() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (CertificateFactory) change.ipc$dispatch("d.()Ljava/security/cert/CertificateFactory;",
                    new Object[]{this});
        }
        return certificateFactory;
    }
}
