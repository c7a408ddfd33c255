// Stand-in for the cars' Bluetooth door locks: one simulated lock (ble.sim) per car of the server's data that has a Bluetooth key and a Bluetooth terminal, at the address its bluetoothInfo gives; it answers in the car's protocol with frames built by the app's own codecs, from the car's record.
package stubserver;

import com.alibaba.fastjson.JSONObject;
import com.priderex.adminbaipao.widget.ble.BleByteUtils;
import com.priderex.adminbaipao.widget.ble.BleProtocol;
import com.priderex.adminbaipao.widget.ble.BleProtocolSipuda;
import com.priderex.adminbaipao.widget.ble.CommandCodec;
import com.priderex.adminbaipao.widget.ble.DefaultCommandCodec;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.UUID;

import ble.model.BleGattCharacter;
import ble.model.BleGattProfile;
import ble.model.BleGattService;
import ble.sim.SimulatedLock;
import ble.sim.SimulatedLocks;

import static stubserver.Api.blank;
import static stubserver.Api.str;

/**
 * 车上的蓝牙锁。终端类型（cars.device_type_index）定协议和服务：basiba-sipuda 用 BleProtocolSipuda，
 * 服务 ffe5 写、ffe0 通知；basiba-obd、basiba-tiandixing 用 DefaultCommandCodec，读写都在最后一个服务。
 * 锁按协议应答：首次鉴权（鉴权码等于 btAuthCode 时回 4 字节随机数）、二次鉴权（要回随机数取反异或）、
 * 开门 10 / 锁门 11（未鉴权回 1，车速大于 0 即 ACC 未熄火回 2，否则改车的 car_door_status 并回 0，
 * 随后上报一帧车辆状态：锁车状态、档位 P、里程、电量）。密钥不对读不懂的帧、其余命令不回。
 */
public final class CarBleLocks {

    static final String SIPUDA = "basiba-sipuda";
    static final String OBD = "basiba-obd";
    static final String TIANDIXING = "basiba-tiandixing";

    private static boolean installed;

    private CarBleLocks() {
    }

    /** 数据里每辆能用蓝牙的车的锁都放到手机附近（每个进程一次） */
    public static synchronized void install() {
        if (!installed) {
            installed = true;
            for (JSONObject car : StubServer.list("cars")) {
                add(car);
            }
        }
    }

    /** 把这辆车的锁放到附近（按它现在的终端类型）；车没有蓝牙钥匙或终端不支持蓝牙时不放 */
    public static void add(JSONObject car) {
        JSONObject bt = car.getJSONObject("bluetoothInfo");
        BleGattProfile profile = profile(str(car, "device_type_index"));
        if (bt != null && !blank(bt.getString("btMac")) && profile != null) {
            SimulatedLocks.add(bt.getString("btMac"), profile, new Lock(bt.getString("btMac")));
        }
    }

    /** 终端的 GATT 服务；不支持蓝牙的终端为 null */
    public static BleGattProfile profile(String deviceType) {
        if (SIPUDA.equalsIgnoreCase(deviceType)) {
            return new BleGattProfile(Arrays.asList(
                    service("0000ffe0", character("0000ffe4", 16)),
                    service("0000ffe5", character("0000ffe9", 8 | 4))));
        } else if (OBD.equalsIgnoreCase(deviceType)) {
            return new BleGattProfile(Arrays.asList(
                    service("00001800", character("00002a00", 2)),
                    service("0000fee0", character("000001c0", 16 | 8))));
        } else if (TIANDIXING.equalsIgnoreCase(deviceType)) {
            return new BleGattProfile(Arrays.asList(
                    service("00001800", character("00002a00", 2)),
                    service("0000fff0", character("0000fff1", 16), character("0000fff2", 8))));
        }
        return null;
    }

    private static BleGattService service(String shortUuid, BleGattCharacter... characters) {
        return new BleGattService(uuid(shortUuid), Arrays.asList(characters));
    }

    private static BleGattCharacter character(String shortUuid, int property) {
        return new BleGattCharacter(uuid(shortUuid), property);
    }

    private static UUID uuid(String shortUuid) {
        return UUID.fromString(shortUuid + "-0000-1000-8000-00805f9b34fb");
    }

    /** 蓝牙地址为 mac 的车，没有时为 null */
    static JSONObject carByMac(String mac) {
        for (JSONObject car : StubServer.list("cars")) {
            JSONObject bt = car.getJSONObject("bluetoothInfo");
            if (bt != null && mac.equalsIgnoreCase(bt.getString("btMac"))) {
                return car;
            }
        }
        return null;
    }

    static final class Lock implements SimulatedLock {

        private final String mac;
        private final SecureRandom random = new SecureRandom();
        private byte[] challenge;
        private boolean authed;
        private int sequence;
        private JSONObject reportCar;

        Lock(String mac) {
            this.mac = mac;
        }

        private static CommandCodec codec(JSONObject car) {
            byte[] key = BleByteUtils.toBytes(car.getJSONObject("bluetoothInfo").getString("btSecretKey"));
            return SIPUDA.equalsIgnoreCase(str(car, "device_type_index"))
                    ? new BleProtocolSipuda(null, key) : new DefaultCommandCodec(null, key);
        }

        @Override
        public synchronized byte[] onWrite(UUID service, UUID character, byte[] data) {
            JSONObject car = carByMac(mac);
            if (car == null) {
                return null;
            }
            boolean sipuda = SIPUDA.equalsIgnoreCase(str(car, "device_type_index"));
            CommandCodec codec = codec(car);
            // 锁用同一套协议读请求：解密并校验过的整帧在 getData()（请求的命令码不是应答，种类不用看）
            byte[] frame = codec.decode(data).getData();
            if (frame == null) {
                return null;
            }
            int offset = sipuda ? 2 : 3;
            int command = frame[offset] & 0xFF;
            byte[] content = Arrays.copyOfRange(frame, offset + 1, frame.length - 2);
            byte[] answer;
            switch (command) {
                case 1:
                    authed = false;
                    String authCode = car.getJSONObject("bluetoothInfo").getString("btAuthCode");
                    if (Arrays.equals(content, authCode.getBytes(StandardCharsets.US_ASCII))) {
                        challenge = new byte[4];
                        random.nextBytes(challenge);
                        answer = new byte[]{0, challenge[0], challenge[1], challenge[2], challenge[3]};
                    } else {
                        challenge = null;
                        answer = new byte[]{1};
                    }
                    break;
                case 2:
                    authed = challenge != null && Arrays.equals(content, BleProtocol.invertXor(challenge));
                    answer = new byte[]{(byte) (authed ? 0 : 1)};
                    break;
                case 10:
                case 11:
                    answer = door(car, command == 10, sipuda);
                    break;
                default:
                    return null;
            }
            byte[] reply = codec.encode(sipuda ? 0x80 | command : command, answer, sequence);
            sequence = codec.nextSequence(sequence);
            return reply;
        }

        /** 开门 / 锁门的应答：结果（思普达锁门应答再带车门车窗、天窗大灯两个状态字节，全关） */
        private byte[] door(JSONObject car, boolean open, boolean sipuda) {
            if (!authed) {
                return new byte[]{1};
            }
            if (TripApi.number(str(car, "speed")) > 0) {
                return new byte[]{2};
            }
            car.put("car_door_status", open ? 1 : 0);
            reportCar = car;
            return sipuda && !open ? new byte[]{0, 0, 0} : new byte[]{0};
        }

        /** 开关门成功后上报车辆状态（0xA0）：锁车状态、档位、里程（km）、电量（%） */
        @Override
        public synchronized byte[] nextReport() {
            JSONObject car = reportCar;
            reportCar = null;
            if (car == null) {
                return null;
            }
            int state = ("1".equals(str(car, "car_door_status")) ? 0 : 0x80 | 0x40)
                    | (TripApi.number(str(car, "speed")) > 0 ? 0x01 : 0);
            int mileage = (int) TripApi.number(str(car, "current_mileage"));
            int power = (int) TripApi.number(str(car, "uantityof"));
            byte[] status = {(byte) state, 'P', (byte) (mileage >> 24), (byte) (mileage >> 16), (byte) (mileage >> 8),
                    (byte) mileage, '%', (byte) (power >> 16), (byte) (power >> 8), (byte) power};
            CommandCodec codec = codec(car);
            byte[] report = codec.encode(0xA0, status, sequence);
            sequence = codec.nextSequence(sequence);
            return report;
        }
    }
}
