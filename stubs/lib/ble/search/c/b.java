// Stand-in for the app's obfuscated Bluetooth library (package ble): search callbacks under the names the library shipped: a() search started, a(SearchResult) device found, b() search finished, c() search stopped early.
package ble.search.c;

import ble.search.SearchResult;

public interface b {

    void a();

    void a(SearchResult result);

    void b();

    void c();
}
