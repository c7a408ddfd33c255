// Stand-in for the app's obfuscated Bluetooth library (package ble): a device search made of scan rounds; builder a: b(ms, times) adds BLE scan rounds, a(ms, times) classic scan rounds, a() builds.
package ble.search;

public class SearchRequest {

    private final int durationMillis;

    private SearchRequest(int durationMillis) {
        this.durationMillis = durationMillis;
    }

    /**
     * 整个搜索的时长（各轮相加）
     */
    public int getDurationMillis() {
        return durationMillis;
    }

    public static class a {

        private int durationMillis;

        /**
         * 加 times 轮经典蓝牙扫描，每轮 duration 毫秒
         */
        public a a(int duration, int times) {
            durationMillis += duration * times;
            return this;
        }

        /**
         * 加 times 轮 BLE 扫描，每轮 duration 毫秒
         */
        public a b(int duration, int times) {
            durationMillis += duration * times;
            return this;
        }

        public SearchRequest a() {
            return new SearchRequest(durationMillis);
        }
    }
}
