package app.social;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A sign-in by a token that another service issues. The web flow ends on host and path, with the
 * token in the query under tokenParam; the same key carries it back in the result intent and to
 * the backend, which reads it as "<id>_token".
 */
public class SocialProvider implements CustomizationProvider, Parcelable {
    private final String id;
    private final String name;
    private final int iconRes;
    private final String host;
    private final String path;

    public SocialProvider(String id, String name, int iconRes, String host, String path) {
        this.id = id;
        this.name = name;
        this.iconRes = iconRes;
        this.host = host;
        this.path = path;
    }

    @Override
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getHost() {
        return host;
    }

    public String getPath() {
        return path;
    }

    public String getTokenParam() {
        return id + "_token";
    }

    public String getExtraKey() {
        return getTokenParam();
    }

    public String getTokenKey() {
        return getTokenParam();
    }

    public String tokenKey() {
        return getTokenParam();
    }

    public String tokenExtraKey() {
        return getTokenParam();
    }

    @Override
    public void applyCustomization() {
        // A provider's own button is its whole customization.
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeInt(iconRes);
        dest.writeString(host);
        dest.writeString(path);
    }

    public static final Creator<SocialProvider> CREATOR = new Creator<SocialProvider>() {
        @Override
        public SocialProvider createFromParcel(Parcel in) {
            return new SocialProvider(in.readString(), in.readString(), in.readInt(), in.readString(), in.readString());
        }

        @Override
        public SocialProvider[] newArray(int size) {
            return new SocialProvider[size];
        }
    };
}
