package app.config;

import com.tencent.mmkv.MMKV;

import java.util.UUID;

/** The persistent device id: made once, kept in MMKV and published as com.bumptech.glide.c_2.b. */
public final class DeviceIdStore {
    private DeviceIdStore() {}

    public static synchronized String getOrCreateDeviceId() {
        MMKV mmkv = MMKV.defaultMMKV();
        String id = mmkv.decodeString("device_id");
        if (id == null) {
            id = UUID.randomUUID().toString();
            mmkv.encode("device_id", id);
        }
        com.bumptech.glide.c_2.b = id;
        return id;
    }
}
