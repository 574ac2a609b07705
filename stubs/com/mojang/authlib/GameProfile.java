// Stand-in for Mojang authlib's com.mojang.authlib.GameProfile (plain, for running the mod without the game).
package com.mojang.authlib;

import java.util.UUID;

public record GameProfile(UUID getId, String getName) {
}
