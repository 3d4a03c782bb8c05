/*
 * Serves the /api/agent endpoints that list agents as select options or DTOs, create and edit
 * agents, and switch them between ACTIVE and LEAVE status. Reads and writes go through
 * AgentService, and the list DTOs also pull each agent's customer accounts from CustomerService
 * and bank names from BankService. The current user comes from UserContextHelper, except in
 * listByRole, which reads that user's role from CommisionCache.USER_CACHE. Every write to an
 * existing agent refreshes that agent's cache entry afterwards. Edits run checkCanEdit before
 * checkAgentExists, so a permission error is reported ahead of a duplicate.
 */
package com.garnotor.commision.web.api.agent;

import com.google.common.collect.Lists;
import com.garnotor.commision.biz.AgentService;
import com.garnotor.commision.biz.BankService;
import com.garnotor.commision.biz.CustomerService;
import com.garnotor.commision.common.enums.AgentStatusEnum;
import com.garnotor.commision.common.enums.ErrorEnum;
import com.garnotor.commision.common.enums.RoleEnum;
import com.garnotor.commision.common.model.CommisionException;
import com.garnotor.commision.common.util.Md5Util;
import com.garnotor.commision.core.cache.CommisionCache;
import com.garnotor.commision.dal.AgentDO;
import com.garnotor.commision.dal.BankDO;
import com.garnotor.commision.dal.CustomerAccountDO;
import com.garnotor.commision.web.base.ApiResponse;
import com.garnotor.commision.web.base.IdRequest;
import com.garnotor.commision.web.base.ListResponse;
import com.garnotor.commision.web.base.SelectOptionPair;
import com.garnotor.commision.web.config.UserContextHelper;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.validation.Valid;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/api/agent")
public class AgentApi {

    @Autowired
    private AgentService agentService;

    @Autowired
    private CustomerService customerService;

    @Autowired
    private BankService bankService;

    @Autowired
    private CommisionCache commisionCache;

    /**
     * Client value meaning "any" for the integer filters of list; it is replaced by null before
     * the query.
     */
    private static final Integer ALL_INT_KEY = -1;
    /**
     * Client value meaning "any" for the role filter of list; it is likewise replaced by null.
     */
    private static final String ALL_STRING_KEY = "ALL";

    @RequestMapping(value = "/all")
    @ResponseBody
    public ApiResponse<ListResponse<SelectOptionPair>> listOptions() {
        // Only ACTIVE agents, with null passed as the role list.
        List<AgentDO> agentDOList = agentService.listAll(AgentStatusEnum.ACTIVE.name(), null);
        return ApiResponse.succ(ListResponse.of(buildOptions(agentDOList)));
    }

    /**
     * The request body is ignored, and the result depends only on the logged-in user's role. ADMIN
     * gets listAll with both filters null, MANAGER gets the agents listed under them, and any
     * other role, or no logged-in user, gets an empty list.
     */
    @RequestMapping(value = "/listByRole")
    @ResponseBody
    public ApiResponse<ListResponse<SelectOptionPair>> listByRole(@RequestBody AgentListRequest request) {
        List<AgentDO> agentDOList = Lists.newArrayList();
        Integer currentUserId = UserContextHelper.getCurrentUserId();
        if (currentUserId != null) {
            AgentDO agentDO = commisionCache.USER_CACHE.get(currentUserId);
            // RoleEnum.valueOf throws IllegalArgumentException if the cached role string is not a
            // constant name.
            RoleEnum role = RoleEnum.valueOf(agentDO.getRole());
            if (RoleEnum.ADMIN.equals(role)) {
                agentDOList = agentService.listAll(null, null);
            } else if (RoleEnum.MANAGER.equals(role)) {
                agentDOList = agentService.listByManager(currentUserId);
            }
        }
        return ApiResponse.succ(ListResponse.of(buildOptions(agentDOList)));
    }

    /**
     * Returns active ADMIN and MANAGER agents as DTOs without accounts. When exculedId is set, the
     * agent with that id is filtered out in memory after the query.
     */
    @RequestMapping(value = "/allManager")
    @ResponseBody
    public ApiResponse<ListResponse<AgentDTO>> allManager(@RequestBody ExculeIdRequest request) {
        List<AgentDO> agentDOList = agentService.listAll(AgentStatusEnum.ACTIVE.name(),
                Lists.newArrayList(RoleEnum.ADMIN.name(), RoleEnum.MANAGER.name()));
        if (request.getExculedId() != null) {
            agentDOList = agentDOList.stream()
                    .filter(item -> !Objects.equals(item.getId(), request.getExculedId()))
                    .collect(Collectors.toList());
        }
        return ApiResponse.succ(ListResponse.of(buildDTOs(agentDOList, false)));
    }

    /**
     * Builds the filters for AgentService.list and returns DTOs with accounts. For example, an
     * admin sending id -1, manager_id 5 and role "ALL" queries list(null, 5, null).
     */
    @RequestMapping(value = "/list")
    @ResponseBody
    public ApiResponse<ListResponse<AgentDTO>> list(@Valid @RequestBody AgentListRequest request) {
        AgentDO currentUser = UserContextHelper.getCurrentUser();
        Integer managerId = null;
        // A MANAGER is always limited to their own agents, whatever manager_id the request
        // carries; only other roles can choose the manager filter.
        if (RoleEnum.MANAGER.name().equals(currentUser.getRole())) {
            managerId = currentUser.getId();
        } else {
            managerId = Objects.equals(request.getManagerId(), ALL_INT_KEY) ? null : request.getManagerId();
        }
        Integer id = Objects.equals(request.getId(), ALL_INT_KEY) ? null : request.getId();
        String role = Objects.equals(request.getRole(), ALL_STRING_KEY) ? null : request.getRole();
        List<AgentDO> agentDOList = agentService.list(id, managerId, role);
        return ApiResponse.succ(ListResponse.of(buildDTOs(agentDOList, true)));
    }

    @RequestMapping(value = "/add")
    @ResponseBody
    public ApiResponse add(@Valid @RequestBody AgentAddRequest request) {
        // With agentId null, any existing agent with the same name or username counts as a
        // conflict.
        checkAgentExists(null, request.getName(), request.getUsername());
        agentService.add(buildAddDO(request));
        return ApiResponse.succ();
    }

    /**
     * Throws DATA_UNIQUE_DUPLICATED when another agent already has this name or this username. A
     * match whose id equals agentId is the agent itself and passes, so an update may keep its own
     * values. A blank name or username skips that check, which lets updateBaseInfo check the
     * username alone.
     */
    private void checkAgentExists(Integer agentId, String name, String username) {
        if (StringUtils.isNotBlank(name)) {
            AgentDO existAgentDO = agentService.getByName(name);
            if (existAgentDO != null && (agentId == null || !Objects.equals(existAgentDO.getId(), agentId))) {
                throw new CommisionException(ErrorEnum.DATA_UNIQUE_DUPLICATED, "已存在相同姓名的員工");
            }
        }

        if (StringUtils.isNotBlank(username)) {
            AgentDO existAgentDO = agentService.getByUserName(username);
            if (existAgentDO != null && (agentId == null || !Objects.equals(existAgentDO.getId(), agentId))) {
                throw new CommisionException(ErrorEnum.DATA_UNIQUE_DUPLICATED, "已存在相同用戶名的員工");
            }
        }
    }

    @RequestMapping(value = "/update")
    @ResponseBody
    public ApiResponse update(@Valid @RequestBody AgentUpdateRequest request) {
        // The order is permission, then duplicates, then the write; the cache refresh comes last
        // so USER_CACHE picks up the stored values.
        checkCanEdit(request.getId());
        checkAgentExists(request.getId(), request.getName(), request.getUsername());
        agentService.update(buildUpdateDO(request));
        commisionCache.USER_CACHE.refresh(request.getId());
        return ApiResponse.succ();
    }

    @RequestMapping(value = "/delete")
    @ResponseBody
    public ApiResponse delete(@Valid @RequestBody IdRequest request) {
        // Soft delete: only status LEAVE and the modified time are set. The agent then drops out
        // of the ACTIVE-only lists (listOptions and allManager), and active can restore it.
        AgentDO update = new AgentDO();
        update.setId(request.getId());
        update.setStatus(AgentStatusEnum.LEAVE.name());
        update.setGmtModified(new Date());
        agentService.update(update);
        commisionCache.USER_CACHE.refresh(request.getId());
        return ApiResponse.succ();
    }

    @RequestMapping(value = "/active")
    @ResponseBody
    public ApiResponse active(@Valid @RequestBody IdRequest request) {
        AgentDO update = new AgentDO();
        update.setId(request.getId());
        update.setStatus(AgentStatusEnum.ACTIVE.name());
        update.setGmtModified(new Date());
        agentService.update(update);
        commisionCache.USER_CACHE.refresh(request.getId());
        return ApiResponse.succ();
    }

    @RequestMapping(value = "/updateBaseInfo")
    @ResponseBody
    public ApiResponse updateBaseInfo(@Valid @RequestBody AgentUpdateBaseInfoRequest request) {
        checkCanEdit(request.getId());
        // A null name skips the name check, since this endpoint does not change the name.
        checkAgentExists(request.getId(), null, request.getUsername());
        agentService.update(buildUpdateBaseInfoDO(request));
        commisionCache.USER_CACHE.refresh(request.getId());
        return ApiResponse.succ();
    }

    /**
     * An agent's login details are changed only by the agent, an admin, or the manager the agent
     * is under.
     */
    private void checkCanEdit(Integer agentId) {
        AgentDO currentUser = UserContextHelper.getCurrentUser();
        AgentDO agentDO = agentService.getById(agentId);
        // Passes when the target is the current user, when the current user is ADMIN, or when the
        // stored target's managerId equals the current user's id. A target id with no stored agent
        // therefore passes only for self or ADMIN; every other case throws PARAM_ERROR.
        if (!Objects.equals(agentId, currentUser.getId()) && !RoleEnum.ADMIN.name().equals(currentUser.getRole())
                && (agentDO == null || !Objects.equals(agentDO.getManagerId(), currentUser.getId()))) {
            throw new CommisionException(ErrorEnum.PARAM_ERROR, ErrorEnum.PARAM_ERROR.getDesc());
        }
    }

    /**
     * Builds a partial update holding the id, username and contract, plus a new password hash only
     * when the password really changed.
     */
    private AgentDO buildUpdateBaseInfoDO(AgentUpdateBaseInfoRequest request) {
        AgentDO updateAgentDO = new AgentDO();
        updateAgentDO.setId(request.getId());
        AgentDO originAgentDO = agentService.getById(request.getId());
        String newPassword = request.getPassword();
        String oldPassword = originAgentDO.getPassword();
        // The /get response carries the stored hash as the password, so a form sent back unchanged
        // returns that hash. The password is rehashed only when the value differs from the stored
        // hash and its MD5 differs too. With md5("abc") stored, sending either that hash or "abc"
        // leaves the password unset, while sending "xyz" sets md5("xyz").
        if (!Objects.equals(newPassword, oldPassword) && !Objects.equals(Md5Util.md5(newPassword), oldPassword)) {
            updateAgentDO.setPassword(Md5Util.md5(newPassword));
        }
        updateAgentDO.setUsername(request.getUsername());
        updateAgentDO.setContract(request.getContract());
        return updateAgentDO;
    }

    /**
     * Returns the form view of one agent: role as the constant name, raw rates without "%", the
     * manager id and the stored password hash. Throws DATA_NOT_FOUND when no agent has the id.
     */
    @RequestMapping(value = "/get")
    @ResponseBody
    public ApiResponse<AgentDTO> get(@Valid @RequestBody IdRequest request) {
        AgentDO agentDO = agentService.getById(request.getId());
        if (agentDO == null) {
            throw new CommisionException(ErrorEnum.DATA_NOT_FOUND, "員工不存在");
        }
        return ApiResponse.succ(buildDTO(agentDO));
    }

    private AgentDTO buildDTO(AgentDO agentDO) {
        AgentDTO agentDTO = new AgentDTO();
        agentDTO.setId(agentDO.getId());
        agentDTO.setName(agentDO.getName());
        agentDTO.setUsername(agentDO.getUsername());
        agentDTO.setPassword(agentDO.getPassword());
        agentDTO.setRole(RoleEnum.valueOf(agentDO.getRole()).name());
        agentDTO.setContract(agentDO.getContract());
        agentDTO.setManagerId(agentDO.getManagerId());
        agentDTO.setCompanyRate(agentDO.getCompanyRate());
        agentDTO.setManagerRate(agentDO.getManagerRate());
        agentDTO.setOwnRate(agentDO.getOwnRate());
        agentDTO.setComment(agentDO.getComment());
        return agentDTO;
    }

    private AgentDO buildAddDO(AgentAddRequest request) {
        AgentDO agentDO = new AgentDO();
        agentDO.setName(request.getName());
        agentDO.setUsername(request.getUsername());
        agentDO.setPassword(Md5Util.md5(request.getPassword()));
        agentDO.setRole(request.getRole());
        agentDO.setContract(request.getContract());
        // Rates arrive as strings and are stored as strings, with null becoming "0". Validation
        // keeps the company and own rates non-blank, so only the manager rate can take this
        // default.
        agentDO.setCompanyRate(request.getCompanyRate() == null ? "0" : request.getCompanyRate());
        agentDO.setManagerRate(request.getManagerRate() == null ? "0" : request.getManagerRate());
        agentDO.setOwnRate(request.getOwnRate() == null ? "0" : request.getOwnRate());
        // Only STAFF agents get a manager; ADMIN and MANAGER agents are stored without one.
        if (RoleEnum.STAFF.name().equals(request.getRole())) {
            agentDO.setManagerId(request.getManagerId());
        }
        agentDO.setStatus(AgentStatusEnum.ACTIVE.name());
        agentDO.setComment(request.getComment());
        agentDO.setCreator(UserContextHelper.getCurrentUserId());
        agentDO.setGmtCreate(new Date());
        return agentDO;
    }

    /**
     * Builds the update object for /update, using the same password rule as buildUpdateBaseInfoDO
     * and the same rate defaults as buildAddDO.
     */
    private AgentDO buildUpdateDO(AgentUpdateRequest request) {
        AgentDO updateAgentDO = new AgentDO();

        AgentDO originAgentDO = agentService.getById(request.getId());
        String newPassword = request.getPassword();
        String oldPassword = originAgentDO.getPassword();
        if (!Objects.equals(newPassword, oldPassword) && !Objects.equals(Md5Util.md5(newPassword), oldPassword)) {
            updateAgentDO.setPassword(Md5Util.md5(newPassword));
        }
        updateAgentDO.setId(request.getId());
        updateAgentDO.setName(request.getName());
        updateAgentDO.setUsername(request.getUsername());

        updateAgentDO.setRole(request.getRole());
        updateAgentDO.setContract(request.getContract());

        updateAgentDO.setCompanyRate(request.getCompanyRate() == null ? "0" : request.getCompanyRate());
        updateAgentDO.setManagerRate(request.getManagerRate() == null ? "0" : request.getManagerRate());
        updateAgentDO.setOwnRate(request.getOwnRate() == null ? "0" : request.getOwnRate());
        if (RoleEnum.STAFF.name().equals(request.getRole())) {
            updateAgentDO.setManagerId(request.getManagerId());
        }
        updateAgentDO.setComment(request.getComment());
        updateAgentDO.setGmtModified(new Date());
        return updateAgentDO;
    }

    /**
     * Loads manager names and bank names once per call into id-keyed maps, then converts each
     * agent. When buildAccount is true it also queries CustomerService once per agent and maps
     * each account's bank id to a bank name, which is null for an unknown bank id.
     */
    private List<AgentDTO> buildDTOs(List<AgentDO> agentDOList, Boolean buildAccount) {
        List<AgentDTO> agentDTOlist = Lists.newArrayListWithExpectedSize(agentDOList.size());
        // The map is built from ADMIN and MANAGER agents with a null status filter, not from the
        // agents being converted, so a manager who is missing from agentDOList still gets a name.
        Map<Integer, String> managerMap = agentService
                .listAll(null, Lists.newArrayList(RoleEnum.ADMIN.name(), RoleEnum.MANAGER.name())).stream()
                .collect(Collectors.toMap(AgentDO::getId, AgentDO::getName));
        Map<Integer, String> bankMap = bankService.listAll().stream()
                .collect(Collectors.toMap(BankDO::getId, BankDO::getName));

        for (AgentDO agentDO : agentDOList) {
            AgentDTO agentDTO = convertFromAgentDO(agentDO, managerMap);
            if (buildAccount) {
                List<CustomerAccountDO> customerAccountDOList = customerService.listByAgentId(agentDTO.getId());
                List<AgentAccountDTO> agentAccountDTOList = customerAccountDOList.stream().map(c -> {
                    AgentAccountDTO accountDTO = new AgentAccountDTO();
                    accountDTO.setId(c.getId());
                    accountDTO.setAccount(c.getAccount());
                    accountDTO.setBank(bankMap.get(c.getBankId()));
                    return accountDTO;
                }).collect(Collectors.toList());
                agentDTO.setAgentAccountList(agentAccountDTOList);
            }
            agentDTOlist.add(agentDTO);
        }
        return agentDTOlist;
    }

    /**
     * Builds the list view of an agent: the role as RoleEnum's display name, the manager name from
     * managerMap, the status, and rates with "%" appended. The password is left out, and the
     * manager name is null when the agent has no manager or the manager is not in the map.
     */
    private AgentDTO convertFromAgentDO(AgentDO agentDO,  Map<Integer, String> managerMap) {
        AgentDTO agentDTO = new AgentDTO();
        agentDTO.setId(agentDO.getId());
        agentDTO.setName(agentDO.getName());
        agentDTO.setUsername(agentDO.getUsername());
        agentDTO.setRole(RoleEnum.valueOf(agentDO.getRole()).getName());
        agentDTO.setContract(agentDO.getContract());
        agentDTO.setManagerName(managerMap.get(agentDO.getManagerId()));
        agentDTO.setStatus(agentDO.getStatus());

        // A stored rate of "12.5" becomes "12.5%"; a null rate stays null instead of becoming
        // "null%".
        if (agentDO.getCompanyRate() != null) {
            agentDTO.setCompanyRate(agentDO.getCompanyRate() + "%");
        }
        if (agentDO.getManagerRate() != null) {
            agentDTO.setManagerRate(agentDO.getManagerRate() + "%");
        }
        if (agentDO.getOwnRate() != null) {
            agentDTO.setOwnRate(agentDO.getOwnRate() + "%");
        }
        return agentDTO;
    }

    /**
     * Each agent becomes a select option whose value is its id and whose name is its name.
     */
    private List<SelectOptionPair> buildOptions(List<AgentDO> agentDOList) {
        return agentDOList.stream().map(
                accountDO -> new SelectOptionPair().setValue(accountDO.getId()).setName(accountDO.getName()))
                .collect(Collectors.toList());
    }
}
