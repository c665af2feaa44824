/*
 * Holds one vehicle licence recognition result in public, mutable fields and renders it as text
 * for logging. toString writes the fields in a fixed order and puts quotes around each string
 * value. A null string appears as the word null inside the quotes, so an unset plate prints
 * plateNo='null'.
 */
package app.ocr.request;

/**
 * Plain result holder; hasWarning stays false unless something sets it.
 */
public class VehicleLicenseResultOriginal {
    public String orderNo;
    public String ocrId;
    /**
     * Printed without quotes, as true or false.
     */
    public boolean hasWarning = false;

    public String imageSrc;
    public String sign;
    public String plateNo;
    public String vehicleType;
    public String owner;
    public String address;
    public String useCharacter;
    public String model;
    public String vin;
    public String engineNo;
    public String registerDate;
    public String issueDate;
    public String licenseStamp;


    @Override
    public String toString() {
        // The buffer is local to this call, so its synchronization has no effect on the output.
        final StringBuffer sb = new StringBuffer("VehicleLicenseResultOriginal{");
        sb.append("orderNo='").append(orderNo).append('\'');
        sb.append(", ocrId='").append(ocrId).append('\'');
        sb.append(", hasWarning=").append(hasWarning);
        // vehicleLicenseSide and retry have no field here and always print as null.
        sb.append(", vehicleLicenseSide='").append((String) null).append('\'');
        sb.append(", imageSrc='").append(imageSrc).append('\'');
        sb.append(", retry='").append((String) null).append('\'');
        sb.append(", sign='").append(sign).append('\'');
        sb.append(", plateNo='").append(plateNo).append('\'');
        sb.append(", vehicleType='").append(vehicleType).append('\'');
        sb.append(", owner='").append(owner).append('\'');
        sb.append(", address='").append(address).append('\'');
        sb.append(", useCharacter='").append(useCharacter).append('\'');
        sb.append(", model='").append(model).append('\'');
        sb.append(", vin='").append(vin).append('\'');
        sb.append(", engineNo='").append(engineNo).append('\'');
        // registerDate is printed under the label registeDate.
        sb.append(", registeDate='").append(registerDate).append('\'');
        sb.append(", issueDate='").append(issueDate).append('\'');
        sb.append(", licenseStamp='").append(licenseStamp).append('\'');
        // The closing brace ends the text, for example VehicleLicenseResultOriginal{orderNo='A1',
        // ocrId='null', hasWarning=false, ...}.
        sb.append('}');
        return sb.toString();
    }
}
