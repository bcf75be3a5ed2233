/*
 * Describes an installed app. load fills the label, icon and package name from PackageManager, and
 * compareTo orders instances by sortOrder. Only the label and sortOrder survive a Parcel, so an
 * AppInfo read back has a null icon and package name. load always sets sortOrder to 0, so loaded
 * apps all compare equal and a stable sort keeps their incoming order.
 */
package com.selvevik.girlfriend.fakesocial.msgs;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

/**
 * Describes an installed app by label, icon and package name; instances sort by sortOrder with the
 * highest first.
 */
public final class AppInfo implements Parcelable, Comparable {

    /**
     * Reads label then sortOrder, the same order writeToParcel writes them; icon and package name
     * are not carried through a Parcel.
     */
    protected AppInfo(Parcel in) {
        label = in.readString();
        sortOrder = in.readLong();
    }
        /**
         * Rebuilds instances through the Parcel constructor; newArray only allocates an empty
         * array of the given length.
         */
        public static final Creator<AppInfo> CREATOR = new Creator<AppInfo>() {
            public AppInfo createFromParcel(Parcel data) {
                return new AppInfo(data);
            }
                public AppInfo[] newArray(int i) {
                    return new AppInfo[i];
                }
        };
    private String label;
    private Drawable icon;
    /**
     * The only ordering key; 0 unless set.
     */
    private long sortOrder;
    private String packageName;
    public AppInfo() {}
    /**
     * Never returns null: if the lookup throws, the stack trace is printed and the bean keeps a
     * null label, icon and package name.
     */
    public static AppInfo load(Context context, String packName) {
        AppInfo bean = new AppInfo();

        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(packName, 0);
            // loadLabel returns a CharSequence, which String.valueOf turns into a String, giving
            // "null" if it was null.
            bean.label = String.valueOf(packageInfo.applicationInfo.loadLabel(pm));
            bean.icon = packageInfo.applicationInfo.loadIcon(pm);
            bean.sortOrder = 0;
            bean.packageName =packName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bean;
    }

    /**
     * Descending order, so a larger sortOrder sorts first: 5 against 2 returns -1.
     */
    public int compareWith(@NonNull AppInfo another) {

        if (sortOrder < another.sortOrder) {
            return 1;
        } else if (sortOrder == another.sortOrder) {
            return 0;
        } else {
            return -1;
        }
    }

    public String getPackageName() {return packageName;}

    public String getLabel() {
        return label;
    }


    public Drawable getIcon() {
        return icon;
    }


    @Override
    public int compareTo(@NonNull Object o) {
        // Casts the argument, so comparing with a non-AppInfo throws ClassCastException.
        return compareWith((AppInfo) o);
    }

    /**
     * No file descriptors are written, so there are no special contents to flag.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Field order must match the Parcel constructor.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.label);
        parcel.writeLong(this.sortOrder);
    }

    }
