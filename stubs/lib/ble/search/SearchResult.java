// Stand-in for the app's obfuscated Bluetooth library (package ble): a device found by a search.
package ble.search;

public class SearchResult {

    private final String address;

    public SearchResult(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }
}
