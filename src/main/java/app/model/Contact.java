package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A person from the phone's contacts, reached by a mobile number: the number as typed, in E.164,
 * national and international form, and without spaces.
 */
public class Contact implements Parcelable, app.adapter.DisplayableItem {
    private String name;
    private String email;
    private String rawNumber;
    private String phoneNumber;
    private String nationalNumber;
    private String internationalNumber;
    private String compactNumber;
    private String photoUri;

    public Contact() {
    }

    // A contact row of the invite list.
    @Override
    public int getViewType() { return 46; }

    protected Contact(Parcel in) {
        name = in.readString();
        email = in.readString();
        rawNumber = in.readString();
        phoneNumber = in.readString();
        nationalNumber = in.readString();
        internationalNumber = in.readString();
        compactNumber = in.readString();
        photoUri = in.readString();
    }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    // The name that the phone's contacts show is the contact's name.
    public String getDisplayName() { return name; }

    /** The key under which a picked contact travels in a result's extras. */
    public static String key() { return "extra_contact"; }

    public String displayName() { return name; }

    public String fullName() { return name; }

    /** The phone's contacts give no nickname here. */
    public String nickname() { return null; }

    public String avatarUrl() { return photoUri; }
    public void setDisplayName(String displayName) { this.name = displayName; }

    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }

    public String getRawNumber() { return rawNumber; }
    public void setRawNumber(String rawNumber) { this.rawNumber = rawNumber; }

    public String getPhoneNumber() { return phoneNumber; }
    public void setPhoneNumber(String phoneNumber) { this.phoneNumber = phoneNumber; }

    public String getNationalNumber() { return nationalNumber; }
    public void setNationalNumber(String nationalNumber) { this.nationalNumber = nationalNumber; }

    public String getInternationalNumber() { return internationalNumber; }
    public void setInternationalNumber(String internationalNumber) { this.internationalNumber = internationalNumber; }

    public String getCompactNumber() { return compactNumber; }
    public void setCompactNumber(String compactNumber) { this.compactNumber = compactNumber; }

    public String getPhotoUri() { return photoUri; }
    public void setPhotoUri(String photoUri) { this.photoUri = photoUri; }

    // The number as shown: in international form, or as typed for a number that no contact holds.
    public String getFormattedNumber() { return internationalNumber != null ? internationalNumber : phoneNumber; }

    // Two rows of the phone's contacts with the same number are one contact.
    public String getMatchKey() { return compactNumber; }

    // Screens that keep a selection tell contacts apart by this same key.
    public String getId() { return getMatchKey(); }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(email);
        dest.writeString(rawNumber);
        dest.writeString(phoneNumber);
        dest.writeString(nationalNumber);
        dest.writeString(internationalNumber);
        dest.writeString(compactNumber);
        dest.writeString(photoUri);
    }

    public static final Creator<Contact> CREATOR = new Creator<Contact>() {
        @Override
        public Contact createFromParcel(Parcel in) {
            return new Contact(in);
        }

        @Override
        public Contact[] newArray(int size) {
            return new Contact[size];
        }
    };
}
