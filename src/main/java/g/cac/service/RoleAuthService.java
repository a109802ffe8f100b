package g.cac.service;

import org.springframework.stereotype.Service;

/**
 * The role to auth links; CacApi injects it and calls nothing on it yet.
 */
@Service
public class RoleAuthService {
}
