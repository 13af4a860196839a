/*
 * Supplies the cache directory File through Dagger's Factory interface. get() pulls a Context and
 * a Project from its providers and passes them to BusinessModule.provideStorageDir, which resolves
 * and creates the directory. A null result is rejected before injection. Each method checks the
 * static $ipChange hook first and forwards through ipc$dispatch when it is set.
 */
package com.taobao.taopai.business;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.project.Project;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;

public final class FileFactory implements Factory {
    public static transient volatile IpChange $ipChange;
    private final Provider<Context> contextProvider;
    private final Provider<Project> projectProvider;

    /**
     * The context provider comes first and the project provider second, matching provideFile's
     * argument order.
     */
    public FileFactory(Provider<Context> provider, Provider<Project> provider2) {
        this.contextProvider = provider;
        this.projectProvider = provider2;
    }

    public static FileFactory create(Provider<Context> provider, Provider<Project> provider2) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return new FileFactory(provider, provider2);
        }
        return (FileFactory) ipChange.ipc$dispatch("a.(Ljavax/inject/a;Ljavax/inject/a;)Lcom/taobao/taopai/business/w;", new Object[]{provider, provider2});
    }

    /**
     * Repeats directory creation on every call, because provideStorageDir calls mkdirs each time.
     * A null from the module throws a NullPointerException carrying the quoted message.
     */
    public static File provideFile(Context context, Project project) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            File result = BusinessModule.provideStorageDir(context, project);
            return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        }
        return (File) ipChange.ipc$dispatch("a.(Landroid/content/Context;Lcom/taobao/taopai/business/project/Project;)Ljava/io/File;", new Object[]{context, project});
    }

    /**
     * Both providers are invoked on every call, even though the directory path is derived only
     * from the context.
     */
    public File getFile() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return provideFile(this.contextProvider.get(), this.projectProvider.get());
        }
        return (File) ipChange.ipc$dispatch("a.()Ljava/io/File;", new Object[]{this});
    }

    @Override
    public Object get() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return getFile();
        }
        return ipChange.ipc$dispatch("get.()Ljava/lang/Object;", new Object[]{this});
    }
}
