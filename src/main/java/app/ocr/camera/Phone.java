/*
 * Holds a device name and Android version, with an equality test in which a version of "0" on the
 * compared object matches any version.
 */
package app.ocr.camera;

/**
 * 手机实体类，除表明手机机型外，还包含其可放行的安卓版本认为，如果androidVerison="0"，则代表该手机中任意版本都不检测
 */
public class Phone {
    public String name;
    public String androidVersion;

    public Phone(String name, String androidVersion) {
        this.name = name;
        this.androidVersion = androidVersion;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        else if (this == obj) return true;
        else if (obj.getClass() == Phone.class) {
            Phone phone = (Phone) obj;
            if (phone.androidVersion.equals("0")) {
                return phone.name.equals(name);
            } else {
                return phone.name.equals(name) && phone.androidVersion.equals(androidVersion);
            }
        }
        return false;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Phone{");
        sb.append("name='").append(name).append('\'');
        sb.append(", androidVerison='").append(androidVersion).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
