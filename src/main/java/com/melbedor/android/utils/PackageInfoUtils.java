/*
 * Lists the packages the user installed by filtering the package manager's full list. It takes its
 * Context from the Application singleton, so callers need none.
 */
package com.melbedor.android.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.melbedor.android.Application;

import java.util.ArrayList;
import java.util.List;

public class PackageInfoUtils {

    /**
     * The apps the user installed: system packages and this app itself are left out.
     */
    public static List<PackageInfo> getInstalledPackages() {
        Context context = Application.getInstance();
        List<PackageInfo> packages = new ArrayList<>();
        // Flag 0 asks for the basic PackageInfo only, with no components or permissions.
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            // A null applicationInfo is skipped before its flags are read, and this app is left
            // out by comparing package names.
            if (info.applicationInfo != null
                    && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0
                    && !context.getPackageName().equals(info.packageName)) {
                packages.add(info);
            }
        }
        return packages;
    }
}
