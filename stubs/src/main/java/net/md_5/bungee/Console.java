/*
 * Stand-in for the proxy's console sender: it holds every permission and prints what it receives
 * as "[CONSOLE] <text>".
 */
package net.md_5.bungee;

class Console extends Sender {

    @Override
    public String getName() {
        return "CONSOLE";
    }

    @Override
    public boolean hasPermission(String permission) {
        return true;
    }
}
